package app.util.sequence

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class GeneratorIteratorTest {
    @Test
    fun seedThenStepsUntilNull() {
        val iterator = GeneratorIterator(SequenceGenerator({ 1 }, { if (it < 3) it + 1 else null }))
        val values = mutableListOf<Int>()
        while (iterator.hasNext()) values.add(iterator.next())
        assertEquals(listOf(1, 2, 3), values)
        assertFalse(iterator.hasNext())
        assertFalse(GeneratorIterator(SequenceGenerator<Int>({ null }, { it })).hasNext())
        runCatching { iterator.next() }.let { assertEquals(NoSuchElementException::class, it.exceptionOrNull()!!::class) }
    }
}
