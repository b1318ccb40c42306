/*
 * Holds the state of one EPUB reading session for its activity: a file path and the epub4j
 * Resource being shown, each replaced through its setter.
 */
package com.privovan.revise;

final class EpubSession {

    public EpubSession(EpubActivity activity) {
        this.activity = activity;
    }

    public final void setDocument(io.documentnode.epub4j.domain.Resource document) {
        this.document = document;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    private String path;
    private io.documentnode.epub4j.domain.Resource document;
    final EpubActivity activity;
}
