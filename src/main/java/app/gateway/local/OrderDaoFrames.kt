package app.gateway.local

import coroutineframes.SuspendFrame
import kotlin.coroutines.Continuation

/** Frames of the suspended OrderDao calls: each resumes its caller with the call's result. */
class OrderStateSyncFrame(completion: Continuation<Any?>) : SuspendFrame(completion)

class ReplaceOrdersFrame(completion: Continuation<Any?>) : SuspendFrame(completion)

class UpdateStateFrame(completion: Continuation<Any?>) : SuspendFrame(completion)

class UpdateStateAndSyncFrame(completion: Continuation<Any?>) : SuspendFrame(completion)

class UpdateOrderFrame(completion: Continuation<Any?>) : SuspendFrame(completion)

class ObserveOrdersFrame(completion: Continuation<Any?>) : SuspendFrame(completion)
