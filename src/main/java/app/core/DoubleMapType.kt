/*
 * Declares a concrete subclass binding o80 to a HashMap from String to Double.
 */
package app.core

import app.core.o80

class DoubleMapType : o80<HashMap<String, Double>>()
