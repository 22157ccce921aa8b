package app.core

/** Ecpm of each Ad Manager (50044) placement, from the config's "admanager_ecpm_list". */
class AdManagerEcpmFiller {
    var ecpmMap: HashMap<String, Double> = HashMap()
}
