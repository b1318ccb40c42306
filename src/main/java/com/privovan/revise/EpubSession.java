package com.privovan.revise;

/**
 * Holds the activity together with the current document and its path, which the setters supply.
 */
final class EpubSession {

    public EpubSession(EpubActivity activity) {
        this.activity = activity;
    }

    public final void setDocument(a.a.a.a.k document) {
        this.document = document;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    private String path;
    private a.a.a.a.k document;
    final EpubActivity activity;
}
