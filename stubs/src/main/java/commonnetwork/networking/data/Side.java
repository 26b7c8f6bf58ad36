// Stand-in for Common Network's Side: which side a packet is being handled on.
package commonnetwork.networking.data;

public enum Side {
    CLIENT,
    SERVER
}
