/*
 * Declares the method that injects a CreationQuestionActivity's dependencies.
 */
package news.circle.circle.view.activities;

public interface CreationQuestionActivity_GeneratedInjector {
  void inject(CreationQuestionActivity creationQuestionActivity);
}
