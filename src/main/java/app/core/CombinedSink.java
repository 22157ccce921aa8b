package app.core;

/**
 * Combines four source and sink interfaces into one type and adds no members.
 */
public interface CombinedSink extends ConfigSource, EventSink, ValueProvider, ResourceSource {
}
