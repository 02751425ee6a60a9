/*
 * Pairs a result callback with a Closeables contract; the constructor takes the contract first.
 */
package app.result;

import contract.Closeables;

public final class ContractPair {
    public final ResultCallback registry;
    public final Closeables contract;

    public ContractPair(Closeables closeables, ResultCallback resultCallback) {
        this.registry = resultCallback;
        this.contract = closeables;
    }
}
