// Stand-in for gRPC's Metadata (R8-renamed).
package F2

class m0
