/*
 * Builds a fresh CloudSync and DataNotifier around the application on every call, and re-reads the
 * store before the widgets are told.
 */
package com.dorsanex;

/** What the screens ask of the app after they changed its data. */
public class AppController {
    private final MainApplication app;

    public AppController(MainApplication app) {
        this.app = app;
    }

    public CloudSync getCloudSync() {
        return new CloudSync(app);
    }

    public DataNotifier getChangeNotifier() {
        return new DataNotifier(app);
    }

    /** Reads the store again (after another part changed it) and tells the widgets. */
    public void refresh() {
        // The reload comes before the broadcast, so whatever the broadcast wakes finds the store
        // as it now is.
        app.getModel().reload();
        getChangeNotifier().notifyDataChanged();
    }

    /** The current calendar changed: read it again. */
    public void reloadProfile() {
        refresh();
    }
}
