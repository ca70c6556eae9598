/*
 * Select and details callbacks, each passing a PrimePlan and its position.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.networking.model.prime.PrimePlan;

public interface PlanSelectionListener {
    void onPlanSelected(PrimePlan plan, int pos);
    void onPlanDetails(PrimePlan plan, int pos);
}
