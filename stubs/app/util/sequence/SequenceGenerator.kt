// Stand-in for kotlin.sequences.GeneratorSequence (a private stdlib class), under the name the code uses.
package app.util.sequence

/** The sequence GeneratorIterator walks: [seed] gives the first element, [step] each next one; null ends it. */
class SequenceGenerator<T : Any>(val seed: () -> T?, val step: (T) -> T?)
