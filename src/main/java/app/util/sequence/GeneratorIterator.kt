package app.util.sequence

/**
 * 由 [SequenceGenerator] 驱动的 [Iterator]。
 *
 * 首个元素由 [SequenceGenerator.seed] 产出，之后每个元素以上一个元素为输入，
 * 由 [SequenceGenerator.step] 产出。
 */
class GeneratorIterator<T : Any>(
    private val block: SequenceGenerator<T>,
) : Iterator<T> {

    /** 当前计算好的元素，由 [computeNext] 写入。 */
    private var nextValue: T? = null

    /**
     * 迭代状态：
     * - `-2`  尚未开始 → 下次求值时调用 [SequenceGenerator.seed]
     * - `-1`  [nextValue] 已被 [next] 取走 → 下次求值时调用 [SequenceGenerator.step]
     * - `0`   迭代已结束
     * - `1`   [nextValue] 已就绪
     */
    private var state = -2

    /**
     * 计算下一个值。
     *
     * - [state] == -2 时以 [SequenceGenerator.seed] 产出第一个值
     * - 否则以当前 [nextValue] 为输入执行 [SequenceGenerator.step]
     *
     * 计算后无值时 [state] 置为 0（迭代结束），否则置为 1。
     */
    private fun computeNext() {
        nextValue = when (state) {
            -2 -> block.seed.invoke()
            else -> block.step.invoke(nextValue!!)
        }
        state = if (nextValue == null) 0 else 1
    }

    /** 尚无就绪的值时先计算，再判断是否有下一个元素。 */
    override fun hasNext(): Boolean {
        // Repeated hasNext calls do not advance: state stays 1 until next consumes the value.
        if (state < 0) computeNext()
        return state == 1
    }

    /**
     * 返回下一个元素。
     *
     * 若 [state] < 0，先调用 [computeNext] 产出值；返回前将 [state] 置为 -1，
     * 表示 [nextValue] 已被取走。
     */
    override fun next(): T {
        if (state < 0) computeNext()
        if (state == 0) throw NoSuchElementException()
        val value = nextValue as T
        // -1 keeps nextValue as the input for the following step call.
        state = -1
        return value
    }
}
