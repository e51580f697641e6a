// Stand-in for the Moloco SDK's publisher component (com.moloco.sdk.internal.publisher): the publisher-side object
// the Koin graph hands out, also as its PublisherListener; nothing in this build calls it.
package com.moloco.sdk.internal.publisher

interface PublisherListener

class PublisherComponent : PublisherListener
