package news.circle.circle.view.fragments;

public interface CardFragment_GeneratedInjector {

    void injectCardFragment(CardFragment cardFragment);
}
