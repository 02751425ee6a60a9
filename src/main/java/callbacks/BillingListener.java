package callbacks;

/** Billing events for the UI: {@link #onSetupFinished()} reports that a purchase can't be made now. */
public interface BillingListener {
    /**
     * Despite its name, this is called when a purchase cannot be made now.
     */
    void onSetupFinished();
}
