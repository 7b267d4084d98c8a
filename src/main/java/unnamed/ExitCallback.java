package unnamed;

/** Result of the exit-confirmation dialog. */
public interface ExitCallback {
    void onConfirm();

    void onCancel();
}
