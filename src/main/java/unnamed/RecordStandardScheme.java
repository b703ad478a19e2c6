package unnamed;

import u.aly.ao;
import u.aly.bk;
import u.aly.ch;
import u.aly.cn_2;
import u.aly.db;
import u.aly.dg;
import u.aly.dh;
import u.aly.dj;
import u.aly.dq;

public class RecordStandardScheme extends dq {
	RecordStandardScheme() {
		super();
		return;
	}

	@Override
	public void a(dg protocol, ch struct) throws dh {
		writeStruct(protocol, (ao) struct);
	}

	@Override
	public void b(dg protocol, ch struct) throws cn_2 {
		readStruct(protocol, (ao) struct);
	}

	public void readStruct(dg protocol, ao struct)
			throws cn_2 {

		protocol.j();
		while (true) {
			db schemeField;

			schemeField = protocol.l();
			// field type 0 marks the end of the struct
			if (schemeField.b == 0) {
				protocol.k();
				struct.H();
				return;
			}

			// Ids 1, 2, 4 and 6 to 9 need code 11 and are read with z(); ids 3 and 10 need 8 and
			// use w(); id 5 needs 8 and stores bk.a of the w() result. A wrong code or unknown id
			// goes to dj.a with that code, so the field and its flag keep earlier values; for
			// example, id 3 arriving with code 11 leaves c unchanged.
			switch (schemeField.c) {
			case 1: {
				if (schemeField.b == 11) {
					struct.a = protocol.z();
					struct.a(true);
				} else {
					dj.a(protocol, schemeField.b);
				}
				break;
			}
			case 2: {
				if (schemeField.b == 11) {
					struct.b = protocol.z();
					struct.b(true);
				} else {
					dj.a(protocol, schemeField.b);
				}
				break;
			}
			case 3: {
				if (schemeField.b == 8) {
					struct.c = protocol.w();
					struct.c(true);
				} else {
					dj.a(protocol, schemeField.b);
				}
				break;
			}
			case 4: {
				if (schemeField.b == 11) {
					struct.d = protocol.z();
					struct.d(true);
				} else {
					dj.a(protocol, schemeField.b);
				}
				break;
			}
			case 5: {
				if (schemeField.b == 8) {
					struct.e_2 = bk.a(protocol.w());
					struct.e(true);
				} else {
					dj.a(protocol, schemeField.b);
				}
				break;
			}
			case 6: {
				if (schemeField.b == 11) {
					struct.f = protocol.z();
					struct.f(true);
				} else {
					dj.a(protocol, schemeField.b);
				}
				break;
			}
			case 7: {
				if (schemeField.b == 11) {
					struct.g = protocol.z();
					struct.g(true);
				} else {
					dj.a(protocol, schemeField.b);
				}
				break;
			}
			case 8: {
				if (schemeField.b == 11) {
					struct.h = protocol.z();
					struct.h(true);
				} else {
					dj.a(protocol, schemeField.b);
				}
				break;
			}
			case 9: {
				if (schemeField.b == 11) {
					struct.i = protocol.z();
					struct.i(true);
				} else {
					dj.a(protocol, schemeField.b);
				}
				break;
			}
			case 10: {
				if (schemeField.b == 8) {
					struct.j = protocol.w();
					struct.j(true);
				} else {
					dj.a(protocol, schemeField.b);
				}
				break;
			}
			default: {
				dj.a(protocol, schemeField.b);
				break;
			}
			}

			// Runs after each field, whether it was stored or passed to dj.a, before the next
			// header is taken.
			protocol.m();
		}

	}

	public void writeStruct(dg protocol, ao struct)
			throws dh {
		struct.H();
		protocol.a(ao.I());
		// a, e_2, f and g are written whenever non-null; b, d, h and i also need their flag
		// methods true; c and j, filled by w() on reading, depend on l() and G() alone.
		if (struct.a != null) {
			protocol.a(ao.J());
			protocol.a(struct.a);
			protocol.c();
		}
		if ((struct.b != null) && (struct.i())) {
			protocol.a(ao.K());
			protocol.a(struct.b);
			protocol.c();
		}
		if (struct.l()) {
			protocol.a(ao.L());
			protocol.a(struct.c);
			protocol.c();
		}
		if ((struct.d != null) && (struct.o())) {
			protocol.a(ao.M());
			protocol.a(struct.d);
			protocol.c();
		}
		if (struct.e_2 != null) {
			protocol.a(ao.N());
			protocol.a(struct.e_2.a());
			protocol.c();
		}
		if (struct.f != null) {
			protocol.a(ao.O());
			protocol.a(struct.f);
			protocol.c();
		}
		if (struct.g != null) {
			protocol.a(ao.P());
			protocol.a(struct.g);
			protocol.c();
		}
		if ((struct.h != null) && (struct.A())) {
			protocol.a(ao.Q());
			protocol.a(struct.h);
			protocol.c();
		}
		if ((struct.i != null) && (struct.D())) {
			protocol.a(ao.R());
			protocol.a(struct.i);
			protocol.c();
		}
		if (struct.G()) {
			protocol.a(ao.S());
			protocol.a(struct.j);
			protocol.c();
		}
		protocol.d();
		protocol.b();
	}
}
