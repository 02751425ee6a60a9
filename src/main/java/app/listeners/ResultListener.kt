package app.listeners

/**
 * Receives a result or a forwarded click: the snackbar's action calls it with null, the activity
 * result launchers with their result. ActivityResultHandler implements it.
 */
fun interface ResultListener {
    /**
     * result is null when the call comes from the snackbar's action.
     */
    fun onResult(result: Any?)
}
