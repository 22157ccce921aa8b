/*
 * Lets callers check readiness before fetching the source's data list.
 */
package app.core;

import java.util.List;

public interface DataSource {
    boolean isReady();

    List getData();
}
