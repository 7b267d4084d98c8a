package unnamed;

/** A task body handed to HandlerUtils. */
public abstract class DelayTask implements Runnable {
    @Override
    public abstract void run();
}
