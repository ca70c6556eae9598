// Stand-in for the Freshchat SDK's FAQ screen options.
package com.freshchat.consumer.sdk;

public class FaqOptions {
    public FaqOptions showFaqCategoriesAsGrid(boolean grid) {
        return this;
    }

    public FaqOptions showContactUsOnAppBar(boolean show) {
        return this;
    }

    public FaqOptions showContactUsOnFaqScreens(boolean show) {
        return this;
    }

    public FaqOptions showContactUsOnFaqNotHelpful(boolean show) {
        return this;
    }
}
