package app.core

/**
 * The add-widget dialog's pages: the widget type shown on each page and the title of each type.
 */
class WidgetPageState(val pageKeys: List<String>, val titleResIds: Map<String, Int>)
