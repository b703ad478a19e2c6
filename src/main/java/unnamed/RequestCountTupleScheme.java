package unnamed;

import u.aly.ap;
import u.aly.dg;
import u.aly.dm;
import u.aly.dr;
import u.aly.dv;

import java.util.BitSet;

public class RequestCountTupleScheme extends dr<ap> {
	RequestCountTupleScheme() {
		super();
		return;
	}

	@Override
	public void a(dg protocol, ap struct) {
		dm tupleProtocol = ((dm)protocol);
		tupleProtocol.a(struct.a);
		tupleProtocol.a(struct.b);
		// one bit for the optional third field
		BitSet bs = new BitSet();
		if (struct.l()) {
			bs.set(0);
		}

		tupleProtocol.a(bs, 1);
		if (struct.l()) {
			tupleProtocol.a(struct.c);
		}

		return;
	}

	@Override
	public void b(dg protocol, ap struct)
			throws dv {
		dm tupleProtocol = ((dm)protocol);
		struct.a = tupleProtocol.w();
		struct.a(true);
		struct.b = tupleProtocol.w();
		struct.b(true);
		// Bit 0 set means c follows; when it is clear, c and its flag keep whatever values the
		// struct already had.
		BitSet incoming = tupleProtocol.b(1);
		if (incoming.get(0)) {
			struct.c = tupleProtocol.w();
			struct.c(true);
		}

		return;
	}
}
