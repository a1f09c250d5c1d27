package unnamed;

/**
 * The platform's default HTTP transport.
 */
public class DefaultHttpStack extends HttpStack {
    public DefaultHttpStack() {
        super();
    }
}
