package news.circle.circle.model;

import androidx.annotation.Keep;

/**
 * Request body of CircleService.uploadContacts. No caller builds one yet.
 */
@Keep
public class Contacts {
}
