package app.core

/** Makes the ad managers of each format; AmberAdSdk hands out the one in use. */
interface AdManagerFactory
