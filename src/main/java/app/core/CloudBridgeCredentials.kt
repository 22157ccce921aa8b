package app.core

/**
 * Cloud Bridge 凭据（dataset_id + url + access_key）
 */
data class CloudBridgeCredentials(
    val datasetID: String,
    val cloudBridgeURL: String,
    val accessKey: String
)
