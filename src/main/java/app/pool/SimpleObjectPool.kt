/*
 * Holds up to maxSize reusable instances as a stack: push and release store at index size, and
 * acquire pops the newest entry and clears its slot.
 */
package app.pool

import app.pool.c_2
import s.b_2

class SimpleObjectPool(maxSize: Int) : c_2 {

    val pool: Array<Any?>

    var size = 0

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxSize)
    }

    constructor() : this(256)

    fun push(instance: b_2) {
        if (size < pool.size) {
            pool[size] = instance
            size++
        }
    }

    /**
     * 从池中取出一个实例
     */
    override fun acquire(): Any? {
        if (size > 0) {
            size--
            val result = pool[size]
            // Nulling the slot keeps the pool from holding on to an object it has handed out.
            pool[size] = null
            return result
        }
        // 没有获取到，则返回 null 值
        return null
    }

    /**
     * 释放对象
     */
    override fun release(instance: Any): Boolean {
        // The identity check makes a second release of the same instance throw; when the pool is
        // full, the instance is not stored and false is returned.
        check(!pool.any { it === instance }) { "Already in the pool!" }
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }
}
