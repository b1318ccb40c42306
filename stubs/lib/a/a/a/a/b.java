// Stand-in for the book class of the obfuscated epublib build the app calls (a.a.a.a.b, a book
// read from an EPUB). It wraps an io.documentnode:epub4j-core Book.
package a.a.a.a;

public class b {
    final io.documentnode.epub4j.domain.Book book;

    public b(io.documentnode.epub4j.domain.Book book) {
        this.book = book;
    }

    /** All resources of the book. */
    public l a() {
        return new l(book.getResources());
    }

    /** The reading order. */
    public n b() {
        return new n(book.getSpine());
    }

    /** The table of contents. */
    public q c() {
        return new q(book.getTableOfContents());
    }
}
