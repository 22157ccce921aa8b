package app.core

/** One platform's ad unit in a placement's chain: loads it and reports back to its manager. */
abstract class AdController2
