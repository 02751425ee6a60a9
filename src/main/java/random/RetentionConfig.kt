/*
 * Gives each thread its own Random, read through the random property.
 */
package random

import threads.RandomThreadLocal
import java.util.Random

class RetentionConfig : RandomProvider() {

    @JvmField
    val randoms = RandomThreadLocal(10)

    override val random: Random
        get() = randoms.get() as Random

}
