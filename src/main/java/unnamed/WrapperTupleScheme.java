package unnamed;

import u.aly.aq;
import u.aly.bd;
import u.aly.cn_2;
import u.aly.dg;
import u.aly.dh;
import u.aly.dm;
import u.aly.dr;

import java.util.BitSet;

public class WrapperTupleScheme extends dr<aq> {
	WrapperTupleScheme() {
		super();
		return;
	}

	@Override
	public void a(dg protocol, aq struct)
			throws dh {
		dm tupleProtocol = ((dm)protocol);
		// one bit for the optional nested struct
		BitSet bs = new BitSet();
		if (struct.e()) {
			bs.set(0);
		}

		tupleProtocol.a(bs, 1);
		if (struct.e()) {
			struct.a.b(tupleProtocol);
		}

		return;
	}

	@Override
	public void b(dg protocol, aq struct)
			throws cn_2 {
		dm tupleProtocol = ((dm)protocol);
		BitSet incoming = tupleProtocol.b(1);
		if (incoming.get(0)) {
			struct.a = new bd();
			struct.a.a(tupleProtocol);
			struct.a(true);
		}

		return;
	}
}
