/*
 * Pairs a Div with the View built for it; the view may be null.
 */
package app.tabs

import android.view.View
import model.Div

class DivViewHolder(
    val div: Div,
    val view: View?,
)
