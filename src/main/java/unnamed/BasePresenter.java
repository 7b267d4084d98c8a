package unnamed;

/**
 * 广告 Presenter 的公共父类
 */
public class BasePresenter {
}
