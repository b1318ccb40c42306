package com.privovan.revise;

import epub.reader.core.model.DocumentInterface;

/**
 * Holds the activity together with the current document and its path, which the setters supply.
 */
final class EpubSession {

    public EpubSession(EpubActivity activity) {
        this.activity = activity;
    }

    public final void setDocument(DocumentInterface document) {
        this.document = document;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    private String path;
    private DocumentInterface document;
    final EpubActivity activity;
}
