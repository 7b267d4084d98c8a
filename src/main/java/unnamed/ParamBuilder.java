/*
 * Holds four public values, content, title, count and duration, set through chained setters that
 * each return the same instance; the constructor is private, so create is the only way to get one.
 */
package unnamed;

public class ParamBuilder {

    public String content;
    public String title;
    public int count;
    public long duration;

    private ParamBuilder() {

    }

    public static ParamBuilder create() {
        return new ParamBuilder();
    }

    public ParamBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public ParamBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public ParamBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ParamBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

}
