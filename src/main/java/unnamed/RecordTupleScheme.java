package unnamed;

import u.aly.ao;
import u.aly.bk;
import u.aly.cn_2;
import u.aly.dg;
import u.aly.dm;
import u.aly.dr;

import java.util.BitSet;

public class RecordTupleScheme extends dr<ao> {
	RecordTupleScheme() {
		super();
		return;
	}

	@Override
	public void a(dg protocol, ao struct) {
		// The cast throws ClassCastException unless the protocol is a dm, and e_2 must be non-null
		// because its a() is called unconditionally.
		dm tupleProtocol = ((dm)protocol);
		tupleProtocol.a(struct.a);
		tupleProtocol.a(struct.e_2.a());
		tupleProtocol.a(struct.f);
		tupleProtocol.a(struct.g);
		// one bit per optional field that is set
		BitSet bs = new BitSet();
		if (struct.i()) {
			bs.set(0);
		}

		if (struct.l()) {
			bs.set(1);
		}

		if (struct.o()) {
			bs.set(2);
		}

		if (struct.A()) {
			bs.set(3);
		}

		if (struct.D()) {
			bs.set(4);
		}

		if (struct.G()) {
			bs.set(5);
		}

		// Example: if only l() and G() are true, bits 1 and 5 are set, so c and then j follow the
		// set while b, d, h and i are absent.
		tupleProtocol.a(bs, 6);
		if (struct.i()) {
			tupleProtocol.a(struct.b);
		}

		if (struct.l()) {
			tupleProtocol.a(struct.c);
		}

		if (struct.o()) {
			tupleProtocol.a(struct.d);
		}

		if (struct.A()) {
			tupleProtocol.a(struct.h);
		}

		if (struct.D()) {
			tupleProtocol.a(struct.i);
		}

		if (struct.G()) {
			tupleProtocol.a(struct.j);
		}

		return;
	}

	@Override
	public void b(dg protocol, ao struct)
			throws cn_2 {
		dm tupleProtocol = ((dm)protocol);
		struct.a = tupleProtocol.z();
		struct.a(true);
		struct.e_2 = bk.a(tupleProtocol.w());
		struct.e(true);
		struct.f = tupleProtocol.z();
		struct.f(true);
		struct.g = tupleProtocol.z();
		struct.g(true);
		BitSet incoming = tupleProtocol.b(6);
		if (incoming.get(0)) {
			struct.b = tupleProtocol.z();
			struct.b(true);
		}

		if (incoming.get(1)) {
			struct.c = tupleProtocol.w();
			struct.c(true);
		}

		if (incoming.get(2)) {
			struct.d = tupleProtocol.z();
			struct.d(true);
		}

		if (incoming.get(3)) {
			struct.h = tupleProtocol.z();
			struct.h(true);
		}

		if (incoming.get(4)) {
			struct.i = tupleProtocol.z();
			struct.i(true);
		}

		if (incoming.get(5)) {
			struct.j = tupleProtocol.w();
			struct.j(true);
		}

		return;
	}
}
