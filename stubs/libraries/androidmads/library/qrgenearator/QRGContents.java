// Stand-in for the QR generator library (androidmads.library.qrgenearator), which no registry here
// serves: the content types the app names.
package androidmads.library.qrgenearator;

public class QRGContents {
    public static final class Type {
        public static final String TEXT_TYPE = "TEXT_TYPE";
    }
}
