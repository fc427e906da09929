/*
 * Holds an Android context, a session and an environment name given at construction; it exposes
 * none of them.
 */
package codec;

import android.content.Context;

public class HostEnvironment {

    private final Context context;
    private final Session session;
    private final String environment;

    public HostEnvironment(Context context, Session session, String environment) {
        this.context = context;
        this.session = session;
        this.environment = environment;
    }
}
