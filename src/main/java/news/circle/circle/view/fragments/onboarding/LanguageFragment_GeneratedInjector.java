/*
 * Hilt component interface that injects a LanguageFragment's members.
 */
package news.circle.circle.view.fragments.onboarding;

public interface LanguageFragment_GeneratedInjector {
   void injectLanguageFragment(LanguageFragment language_confirmation);
}
