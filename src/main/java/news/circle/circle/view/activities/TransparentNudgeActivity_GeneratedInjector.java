/*
 * Declares the single entry point that injects dependencies into a TransparentNudgeActivity.
 */
package news.circle.circle.view.activities;

public interface TransparentNudgeActivity_GeneratedInjector {
  void inject(TransparentNudgeActivity transparentNudgeActivity);
}
