/*
 * Callback that passes a RuleObject and its int position through onRuleSelected.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.networking.model.channels.RuleObject;

public interface CircleRuleListener {
    void onRuleSelected(RuleObject ruleObject, int pos);
}
