// Stand-in for the Freshchat SDK's conversation options: the tags a support chat is filtered by.
package com.freshchat.consumer.sdk;

import java.util.Collection;

public class ConversationOptions {
    public ConversationOptions filterByTags(Collection<String> tags, String title) {
        return this;
    }
}
