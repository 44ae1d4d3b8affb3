// Stand-in for DataFixerUpper's MapCodec: the type that a block's codec has; nothing here reads it.
package com.mojang.serialization;

public class MapCodec<A> {
}
