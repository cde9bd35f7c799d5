/*
 * Chains two OutputProviders. open asks the primary first and uses the fallback only when the
 * primary returns null, and closeAll closes both in that order.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class FallbackOutputProvider implements OutputProvider {
    public FallbackOutputProvider(OutputProvider primary, OutputProvider fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    @Override public final OutputStream open(ResourceEntry entry) throws IOException {
        // Passes null as the options.
        return open(entry, null);
    }
    
    @Override public final OutputStream open(ResourceEntry entry, Annotator options) throws IOException {
        OutputStream output;
        if((output = primary.open(entry, options)) != null) {
            return output;
        }
        return fallback.open(entry, options);
    }
    
    /**
     * If primary.closeAll throws, the fallback is not closed. After a successful call both fields
     * are null, so a later open throws NullPointerException.
     */
    @Override public final void closeAll() throws IOException {
        primary.closeAll();
        fallback.closeAll();
        primary = null;
        fallback = null;
    }
    
    private OutputProvider primary;
    private OutputProvider fallback;
}
