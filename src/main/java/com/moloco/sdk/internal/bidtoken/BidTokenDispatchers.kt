/*
 * Supplies the IO dispatcher that the bid-token parser decodes on.
 */
package com.moloco.sdk.internal.bidtoken

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
