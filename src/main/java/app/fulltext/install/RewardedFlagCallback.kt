package app.fulltext.install

import context.ContextHolder
import kotlin.jvm.internal.Ref
import ref.ReferenceHolderBase

/** Callback holding a shared boolean flag, the owning activity and the context holder. */
class RewardedFlagCallback(
    /** Shared mutable boolean flag. */
    val rewardedFlag: Ref.BooleanRef,
    /** The owning activity. */
    val owner: BaseItemListActivity,
    /** Holder of the context. */
    val host: ContextHolder
) : ReferenceHolderBase()
