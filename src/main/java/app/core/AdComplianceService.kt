package app.core

/** Intercepts ads that break compliance rules; AmberAdSdk hands out the one in use. */
interface AdComplianceService
