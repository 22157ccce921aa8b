package app.core

/** One row of a news list: a news card or a source's profile card. */
interface SourceInfoCard
