package news.circle.circle;

public interface CircleApplication_GeneratedInjector {

    void injectCircleApplication(CircleApplication circleApplication);
}
