/*
 * Implements AdComplianceService without overriding anything, so the interface's own behaviour
 * applies.
 */
package app.core

class DefaultAdComplianceService : AdComplianceService
