package app.core

/** The config of one placement request, as handed to the manager's listener. */
class AdConfigMarker(builder: AdConfigRequest) : AdConfig(builder)
