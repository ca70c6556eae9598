/*
 * Receives an AuthEvent with any number of extra arguments in one call.
 */
package auth.internal;

import auth.credentials.AuthEvent;

public interface EventListener {
    void dispatch(AuthEvent event, Object... args);
}
